package app.ui;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One insurance frame of the frames response: its id (also the name of its image file) and its
 * name, with the thumbnail loaded for it afterwards (not serialized).
 */
public class CInsuranceFrame implements Serializable {
    private static final long serialVersionUID = 1;
    private String id;
    private String name;
    private transient Bitmap thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
