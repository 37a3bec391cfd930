/*
 * City entry with every field null, so getSectionLetter returns "#".
 */
package com.evrerel.universalapp.smarthome.view.widget.citypicker.model;

public class EmptyCityItem extends CityItem {
    protected EmptyCityItem() {
        super(null, null, null, null);
    }
}
