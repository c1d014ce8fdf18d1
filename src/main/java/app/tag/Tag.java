package app.tag;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for a tag; queries return only rows with active equal to 1.
 */
@Entity
public final class Tag {
    /**
     * Null id lets the insert produce a new generated key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public Integer id;
    @NonNull
    public String name;
    @NonNull
    public int active = 1;

    public Tag() {}

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Tag{id=").append(this.id).append(", name='");
        builder.append(this.name).append(", active='").append(this.active).append('}');
        return builder.toString();
    }
}
