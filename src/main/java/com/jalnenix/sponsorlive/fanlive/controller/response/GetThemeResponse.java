/*
 * Parsed by Jackson through the public no-arg constructor and setThemes; extra keys are ignored.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;

import java.io.Serializable;
import java.util.List;

/**
 * The quiz themes, under the key "themes".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetThemeResponse extends CommonResponse implements Serializable {

    /**
     * Serializing this response also needs Theme to be Serializable; a missing themes key leaves
     * the list null.
     */
    private List<Theme> themes;

    public GetThemeResponse() {
    }

    public List<Theme> getThemes() {
        return themes;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }
}
