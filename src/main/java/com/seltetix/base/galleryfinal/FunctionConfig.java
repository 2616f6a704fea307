package com.seltetix.base.galleryfinal;

import com.seltetix.base.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What one opening of the picker may do. Of the options, the picker acts on the maximum number
 * of photos, the camera tile, the filter (photos already held, left out of the grid) and a forced
 * crop, which cuts the middle of the photo to cropWidth x cropHeight (a square when cropSquare).
 * Edit, rotate and preview have no screen here: those settings change nothing.
 */
public class FunctionConfig {
    private boolean mutiSelect;
    private int maxSize;
    private boolean crop;
    private boolean camera;
    private int cropWidth;
    private int cropHeight;
    private boolean cropSquare;
    private boolean forceCrop;
    private List<String> filterList = new ArrayList<>();

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        crop = builder.crop;
        camera = builder.camera;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        cropSquare = builder.cropSquare;
        forceCrop = builder.forceCrop;
        filterList = builder.filterList;
    }

    public static class Builder {
        private int maxSize = 1;
            private boolean crop;
            private boolean camera;
            private int cropWidth;
        private int cropHeight;
        private boolean cropSquare;
        private boolean forceCrop;
        private List<String> filterList = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            this.crop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            this.camera = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCropWidth(int width) {
            this.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            this.cropHeight = height;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            this.cropSquare = square;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            this.forceCrop = force;
            return this;
        }

        /** Photos the caller already holds: the picker does not show them. */
        public Builder setFilter(ArrayList<PhotoInfo> photos) {
            filterList = new ArrayList<>();
            for (PhotoInfo photo : photos) {
                filterList.add(photo.getPhotoPath());
            }
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }

    void setMutiSelect(boolean mutiSelect) {
        this.mutiSelect = mutiSelect;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isForceCrop() {
        return forceCrop;
    }

    public boolean isCropSquare() {
        return cropSquare;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public List<String> getFilterList() {
        return filterList;
    }
}
