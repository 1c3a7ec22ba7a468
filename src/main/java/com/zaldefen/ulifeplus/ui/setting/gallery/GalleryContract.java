/*
 * The view of the gallery: the device's files saved on the phone.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import java.io.File;
import java.util.List;

public interface GalleryContract {
    interface View {
        void showFiles(List<File> files);
    }
}
