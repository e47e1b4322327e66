/*
 * Mixed specimen id and number, copied from the entity by
 * MixedSpecimenManager.pMixedSpecimenFactory, which gives null instead for a null entity.
 */
package ca.gc.aafc.seqdb.presentation;

public class PMixedSpecimen {

    private Integer id;
    private String mixedSpecimenNumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMixedSpecimenNumber() {
        return mixedSpecimenNumber;
    }

    public void setMixedSpecimenNumber(String mixedSpecimenNumber) {
        this.mixedSpecimenNumber = mixedSpecimenNumber;
    }
}
