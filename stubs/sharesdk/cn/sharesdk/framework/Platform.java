/*
 * Stand-in for the share SDK (ShareSDK is not available here): a target a share goes to, and the
 * content shared with it.
 */
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The content of one share, as a ShareContentCustomizeCallback sees and changes it.
     */
    public static class ShareParams {
        private final String title;
        private String text;
        private final String url;
        private final String imageUrl;
        private final String imagePath;

        public ShareParams(String title, String text, String url, String imageUrl, String imagePath) {
            this.title = title;
            this.text = text;
            this.url = url;
            this.imageUrl = imageUrl;
            this.imagePath = imagePath;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
