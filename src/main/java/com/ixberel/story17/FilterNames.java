/*
 * Supplies the 31 filter names as a new list on each call, in a fixed order with NORMAL_FILTER at
 * index 0.
 */
package com.ixberel.story17;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterNames {
static ArrayList<String> getNames() {
// Copying out of the fixed-size Arrays.asList view makes the returned list resizable.
return new ArrayList<String>(Arrays.asList(new String[]{
"NORMAL_FILTER",
"RICH_FILTER",
"WARM_FILTER",
"SOFT_FILTER",
"ROSE_FILTER",
"MORNING_FILTER",
"SUNSHINE_FILTER",
"SUNSET_FILTER",
"COOL_FILTER",
"FREEZE_FILTER",
"OCEAN_FILTER",
"DREAM_FILTER",
"VIOLET_FILTER",
"MELLOW_FILTER",
"BLEAK_FILTER",
"MEMORY_FILTER",
"PURE_FILTER",
"CALM_FILTER",
"AUTUMN_FILTER",
"FANTASY_FILTER",
"FREEDOM_FILTER",
"MILD_FILTER",
"PRAIRIE_FILTER",
"DEEP_FILTER",
"GLOW_FILTER",
"MEMOIR_FILTER",
"MIST_FILTER",
"VIVID_FILTER",
"CHILL_FILTER",
"PINKY_FILTER",
"ADVENTURE_FILTER"
}));
}
}
