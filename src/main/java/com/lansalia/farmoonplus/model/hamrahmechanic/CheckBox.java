package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A labelled option with a numeric value, filled by JSONParser.checkBoxes.
 */
public class CheckBox {

    private String text;
    private float value;

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
