package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

/**
 * A group of function tiles of the market or member tab, read from the tab's asset JSON: the
 * group's title and its tiles.
 */
public class MarketManger {
    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One tile: its label, picture and the function (type) it opens. */
    public static class ListBean {
        private String title;
        private String imgUrl;
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
