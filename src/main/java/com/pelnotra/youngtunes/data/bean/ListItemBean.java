/*
 * Extends ItemBean with an int type and newTopicData, a list of plain Objects, so each element
 * needs a type check before use.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ListItemBean extends ItemBean implements Serializable {
    public int type;
    public List<Object> newTopicData;
}
