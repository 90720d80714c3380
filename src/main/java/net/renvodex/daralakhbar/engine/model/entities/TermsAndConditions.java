/*
 * Holds one mutable boolean accept flag with a getter and setter; it starts false.
 */
package net.renvodex.daralakhbar.engine.model.entities;

public class TermsAndConditions {
    private boolean isAccept;

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }
}
