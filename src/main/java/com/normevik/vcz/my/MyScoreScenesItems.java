package com.normevik.vcz.my;

import com.normevik.model.FavDeleteItems;

/**
 * The score reply carries only status and info, parsed as for a favourite delete.
 */
public class MyScoreScenesItems extends FavDeleteItems {
}
