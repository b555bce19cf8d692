/*
 * Pairs a name with a list of java.io.File objects under the "filegroupbean" table name, with a
 * getter and setter for each. setFiles stores the list itself, so the caller and the bean share
 * one list.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

@Table("filegroupbean")
public class FileGroupBean implements Serializable {
    public String name;
    public List<File> files;

    public void setName(String name) {
        this.name = name;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public String getName() {
        return name;
    }

    public List<File> getFiles() {
        return files;
    }
}
