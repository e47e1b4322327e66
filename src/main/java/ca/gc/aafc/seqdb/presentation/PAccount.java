/*
 * Plain holder of an id and a name; GroupManager.getReadableGroups reads only the id to look up
 * the stored account.
 */
package ca.gc.aafc.seqdb.presentation;

public class PAccount {

    private Integer id;
    private String accountName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
