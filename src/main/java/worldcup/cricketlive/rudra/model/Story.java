package worldcup.cricketlive.rudra.model;

/**
 * One news story of a news list.
 */
public class Story {
    private String id;
    private String intro;
    private String hline;
    private Header header;
    private Image img;
    private Image ximg;

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getHline() {
        return hline;
    }

    public Header getHeader() {
        return header;
    }

    public Image getImg() {
        return img;
    }

    public Image getXimg() {
        return ximg;
    }

    /**
     * The story header; the date is epoch milliseconds as text.
     */
    public static class Header {
        private String date;

        public String getDate() {
            return date;
        }
    }

    /**
     * A story image; height and width are whole numbers as text.
     */
    public static class Image {
        private String ipath;
        private String iht;
        private String iwth;

        public String getIpath() {
            return ipath;
        }

        public String getIht() {
            return iht;
        }

        public String getIwth() {
            return iwth;
        }
    }
}
