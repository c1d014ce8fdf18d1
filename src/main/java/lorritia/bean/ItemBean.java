/*
 * Describes one recipe with its name, picture, text, materials and steps; Room stores it in table
 * Item, and Serializable lets the whole object be written out in one piece.
 */
package lorritia.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * A recipe of the recipe API; also a row of the favourite-recipes table Item.
 */
@Entity(tableName = "Item")
public class ItemBean implements Serializable {
    /**
     * Primary key, so the table holds at most one row per recipe id; the favourite checks look
     * rows up by it.
     */
    @PrimaryKey
    public int id;
    public String name;
    public String pic;
    public String content;
    public List<Material> material;
    public List<Process> process;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public List<Material> getMaterial() {
        return material;
    }

    public List<Process> getProcess() {
        return process;
    }
}
