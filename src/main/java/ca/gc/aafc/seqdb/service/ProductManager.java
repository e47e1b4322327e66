package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.Product;
import ca.gc.aafc.seqdb.presentation.PProduct;

/**
 * Presentation factory of the entity bean Product.
 */
public class ProductManager {

    /**
     * @return the presentation form of the given Product, or null for null
     */
    public static PProduct pProductFactory(Product product) {
        if (product == null) {
            return null;
        }
        PProduct p = new PProduct();
        p.setId(product.getProductId());
        p.setName(product.getName());
        return p;
    }
}
