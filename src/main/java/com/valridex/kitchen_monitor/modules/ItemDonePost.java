package com.valridex.kitchen_monitor.modules;

import java.util.List;

/**
 * Body of the POST OrderDone call: the ids of the items marked done.
 */
public class ItemDonePost {
    private List<Integer> ids;

    public ItemDonePost(List<Integer> ids) {
        this.ids = ids;
    }
}
