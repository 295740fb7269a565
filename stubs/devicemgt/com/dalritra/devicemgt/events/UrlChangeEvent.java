// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import java.util.ArrayList;
import java.util.List;

/** The addresses an array answers at changed. */
public class UrlChangeEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;
    private ArrayList<String> urls = new ArrayList<String>();

    public UrlChangeEvent() {
    }

    public UrlChangeEvent(List<String> urls) {
        this.urls = new ArrayList<String>(urls);
    }

    public List<String> getUrls() {
        return urls;
    }
}
