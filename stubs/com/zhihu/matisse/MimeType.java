// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Image types the picker can offer, by their MediaStore MIME type. */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        // Matisse's enum also lists video types; here allOf holds images only.
        return EnumSet.allOf(MimeType.class);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
