/*
 * One category as CategoryAdapter2 reads it: menu selects the screen type, and childs, when
 * present, holds its sub-categories as JSON.
 */
package app.models;

import org.json.JSONArray;

public class Category {
    public String id, name, imagePath, menu;
    /**
     * null for a category without children.
     */
    public JSONArray childs;

    public Category(String id, String name, String imagePath, String parent, String menu, JSONArray childs) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.menu = menu;
        this.childs = childs;
    }
}
