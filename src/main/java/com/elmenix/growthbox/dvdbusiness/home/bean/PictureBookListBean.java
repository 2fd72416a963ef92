/*
 * Turns the home-screen response into an ordered list of display items for a multi-type list. The
 * nested DataBean tree holds the response: play records, recommended books and user-added books,
 * plus share info and related users. buildHomeItems walks that tree in a fixed order (recent
 * plays, recommended rows, user-added books) and puts out a title, a content or empty-image item,
 * and dividers between sections. Each item is a BaseBookBean subclass whose getItemType returns
 * one of the constants declared here. Recommended books are cut into rows of three by
 * splitIntoGroups; rows past the seventh are parked in templeList and handed to a show-more item.
 * The static helpers build a fallback layout and convert child books into play records.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureBookListBean extends BaseResponse implements Serializable {

    /**
     * Item-type codes returned by the getItemType overrides below; each display bean maps to
     * exactly one, and BaseBookBean itself returns 0, which none of them uses. They must stay
     * distinct because a MultiItemEntity list picks the view for an item by this number.
     * SINGLE_TEXT_TITLE is also passed as a plain type argument of value 1 in buildDefaultItems
     * and createRecentListenBean.
     */
    public static final int SINGLE_TEXT_TITLE = 1;          // 只有文字没有按钮标题
    public static final int TEXT_TITLE_WITH_BUTTON = 2;     // 文字 + 按钮标题
    public static final int TEXT_IMG_NO_DATA = 3;           // 文本 + 空数据图标
    public static final int CONTENT_RECENT_LISTEN = 4;      // 最近收听
    public static final int CONTENT_DVD_ASSOCIATE = 5;      // 关联推荐
    public static final int BUTTON_SHOW_MORE = 7;           // 显示更多按钮
    public static final int CONTENT_SELF_ADD = 6;           // 自定义添加
    public static final int DIVIDER_INNER = 8;              // 分隔符

    /**
     * Parsed response payload; buildHomeItems returns null while it is unset.
     */
    private DataBean data;

    /**
     * Collects the recommended rows past the seventh in buildHomeItems; this same list object is
     * handed to ButtonInnerRcv, so changes to it show through that item.
     */
    private CopyOnWriteArrayList<BaseBookBean> templeList = new CopyOnWriteArrayList<>();

    /**
     * Fixed five-item layout: recommend title, its empty image, a divider, the user-added title
     * and its empty image. The values passed (title 1, images 0 and 1, delType 1) are exactly what
     * buildHomeItems produces when all three response lists are null or empty, so both paths
     * render the same empty screen.
     */
    public static List<BaseBookBean> buildDefaultItems() {

        CopyOnWriteArrayList<BaseBookBean> items = new CopyOnWriteArrayList<>();

        items.add(new TitleOnlyImgAndText(SINGLE_TEXT_TITLE));          // 推荐
        items.add(new NoDataShowOneImg(0));

        items.add(new DividerInnerRcv());

        items.add(new TitleWithButton(SINGLE_TEXT_TITLE, true));        // 更多添加
        items.add(new NoDataShowOneImg(1));
        return items;
    }

    /**
     * Returns null for a null or empty list, otherwise a RecentListenRcvBean of type
     * SINGLE_TEXT_TITLE (1) whose records come from convertToPlayRecords, so its span equals the
     * list size. The no-arg constructor is used, so type and records are set separately
     * afterwards.
     */
    public static RecentListenRcvBean createRecentListenBean(List<DataBean.DataListBean.PririfenBookBean.ChildBookListBean> childBookLists) {

        RecentListenRcvBean recentListenRcvBean = null;
        if(childBookLists != null && childBookLists.size()>0) {
            recentListenRcvBean = new RecentListenRcvBean();
            recentListenRcvBean.setType(SINGLE_TEXT_TITLE);
            recentListenRcvBean.setPlayRecord(convertToPlayRecords(childBookLists));
        }
        return recentListenRcvBean;
    }

    /**
     * Copies ten fields of each child book into a new PlayRecordBean, keeping the input order;
     * child_book_list is not copied and stays null. A null or empty input returns null rather than
     * an empty list, matching the check in createRecentListenBean.
     */
    public static List<DataBean.DataListBean.PlayRecordBean> convertToPlayRecords(List<DataBean.DataListBean.PririfenBookBean.ChildBookListBean> childBookLists){
        List<DataBean.DataListBean.PlayRecordBean> convertPlayRecord = null;
        if(childBookLists != null && childBookLists.size()>0) {
            convertPlayRecord = new ArrayList<>();
            for(int i=0; i<childBookLists.size(); i++) {
                DataBean.DataListBean.PririfenBookBean.ChildBookListBean childBookListBean = childBookLists.get(i);
                DataBean.DataListBean.PlayRecordBean playRecordBean = new DataBean.DataListBean.PlayRecordBean();
                playRecordBean.setBook_id(childBookListBean.getBook_id());
                playRecordBean.setBook_image(childBookListBean.getBook_image());
                playRecordBean.setBook_name(childBookListBean.getBook_name());
                playRecordBean.setType(childBookListBean.getType());
                playRecordBean.setSource_type(childBookListBean.getSource_type());
                playRecordBean.setPlayCmd(childBookListBean.getPlayCmd());
                playRecordBean.setMusic_id(childBookListBean.getMusic_id());
                playRecordBean.setAlbum_id(childBookListBean.getAlbum_id());
                playRecordBean.setIsNew(childBookListBean.getIsNew());
                playRecordBean.setParent_id(childBookListBean.getParent_id());
                convertPlayRecord.add(playRecordBean);
            }
        }

        return convertPlayRecord;
    }

    /**
     * 构建首页展示列表数据
     */
    public List<BaseBookBean> buildHomeItems() {

        // Returns null when data is null, and the buildDefaultItems layout when data has no
        // dataList. Otherwise the list is built top to bottom: a recent-play title, record strip
        // and divider only if there are play records; the recommend title, then rows of three or
        // an empty image, then a divider; finally the user-added title with either the books or an
        // empty image. The order of these blocks is the order of items in the returned list.
        List<BaseBookBean> items = null;
        if(data != null) {
            if(data.getDataList() != null) {
                items = new CopyOnWriteArrayList<>();
                // Records are copied into a separate list object for the RecentListenRcvBean,
                // though the PlayRecordBean elements themselves are shared with the response; a
                // null or empty response list just leaves it empty.
                List<DataBean.DataListBean.PlayRecordBean> convertPlayRecord = new CopyOnWriteArrayList<>();

                if(this.getData().getDataList().getPlayRecord() != null && this.getData().getDataList().getPlayRecord().size()>0) {
                    convertPlayRecord.addAll(this.getData().getDataList().getPlayRecord());
                }

                // 最近收听
                if(convertPlayRecord!=null && convertPlayRecord.size()>0) {
                    // Type 0 on the title and the strip marks them as the recent-play variants;
                    // the recommend title below uses type 1. The strip's span equals the record
                    // count, e.g. 4 records give span 4.
                    items.add(new TitleOnlyImgAndText(0));
                    items.add(new RecentListenRcvBean(0, convertPlayRecord));
                    items.add(new DividerInnerRcv());
                }

                // 推荐
                items.add(new TitleOnlyImgAndText(1));
                // Recommended books are copied into a CopyOnWriteArrayList before splitting, so
                // the subList views returned by splitIntoGroups are backed by this copy rather
                // than by the response list.
                List<DataBean.DataListBean.PririfenBookBean> pririfenBookList = new CopyOnWriteArrayList<>();
                if(this.getData().getDataList().getPririfenBook() != null && this.getData().getDataList().getPririfenBook().size()>0) {
                    pririfenBookList.addAll(this.getData().getDataList().getPririfenBook());
                }
                // An empty copy means the response list was null or empty; both cases lead to the
                // type-0 empty image below.
                if(pririfenBookList.size() > 0) {

                    // With rows of three, 8 books give (8 + 2) / 3 = 3 rows holding 3, 3 and 2
                    // books; the 3 matches DVDAssociateBooks.getSpanSize. splitIntoGroups returns
                    // null only for empty input or a length below 1, neither of which holds here.
                    List<List<DataBean.DataListBean.PririfenBookBean>> itemList = splitIntoGroups(pririfenBookList, 3);

                    if(itemList != null && itemList.size()>0) {

                        // More than six rows: rows 0 to 6 become DVDAssociateBooks items and later
                        // rows go into templeList behind a show-more item. For example 25 books
                        // make 9 rows, so rows 0 to 6 are added here and rows 7 and 8 are held
                        // back. Six rows or fewer are all added directly in the else branch.
                        if(itemList.size()>6) {
                            // 只显示前 7 行，其余行放入“显示更多”按钮
                            for(int i=0; i<7; i++) {

                                items.add(new DVDAssociateBooks(itemList.get(i)));
                            }

                            for(int i=7; i<itemList.size(); i++) {

                                templeList.add(new DVDAssociateBooks(itemList.get(i)));
                            }
                            // ButtonInnerRcv keeps the templeList reference itself, not a copy, so
                            // this bean and the button item hold the same rows.
                            items.add(new ButtonInnerRcv(templeList));
                        } else {
                            for(int i=0; i<itemList.size(); i++) {

                                items.add(new DVDAssociateBooks(itemList.get(i)));
                            }
                        }
                    }
                } else {
                    // No recommended books: type 0 picks the recommend variant of the empty image;
                    // the user-added empty case below uses type 1.
                    items.add(new NoDataShowOneImg(0));
                }
                // Added whether or not recommended books exist, separating the recommend section
                // from the user-added one.
                items.add(new DividerInnerRcv());

                // 自定义添加
                List<DataBean.DataListBean.UserAddBookBean> userAddBookList = new ArrayList<>();
                // A null user-added list is treated the same as an empty one.
                if(this.getData().getDataList().getUserAddBook() != null && this.getData().getDataList().getUserAddBook().size()>0) {
                    userAddBookList.addAll(this.getData().getDataList().getUserAddBook());
                }
                if(userAddBookList != null && userAddBookList.size()>0) {
                    // User books exist: TitleWithButton gets delType 0, and UserAddedBooks wraps
                    // the whole list, so its span equals the number of books. Both branches pass
                    // canAdd true.
                    items.add(new TitleWithButton(0, true));
                    items.add(new UserAddedBooks(userAddBookList));
                } else {
                    // No user books: delType 1 with the type-1 empty image, the same pair that
                    // ends buildDefaultItems.
                    items.add(new TitleWithButton(1, true));
                    items.add(new NoDataShowOneImg(1));
                }
            } else {
                // Reached only when data is set but its dataList is null; a new list is built on
                // each call.
                items = buildDefaultItems();
            }
        }
        // Null here means data was never set or was set to null.
        return items;
    }

    // 按固定长度把列表切分成若干子列表，最后一组可能不足
    public static List<List<DataBean.DataListBean.PririfenBookBean>> splitIntoGroups(List<DataBean.DataListBean.PririfenBookBean> itemList, int subListLength) {

        // Returns null, not an empty list, when itemList is null or empty or subListLength is
        // below 1, so callers must null-check.
        List<List<DataBean.DataListBean.PririfenBookBean>> subItemList = null;
        if(itemList != null && itemList.size() != 0 && subListLength >= 1) {
            subItemList = new CopyOnWriteArrayList<>();

            int beanSize = itemList.size();
            // Ceiling division: 10 items in groups of 3 give (10 + 3 - 1) / 3 = 4 groups.
            int count = (beanSize + subListLength -1) / subListLength;
            for(int i=0; i<count; i++) {

                // Each group is a subList view of itemList, not a copy: for 10 items the ranges
                // are [0,3), [3,6), [6,9) and [9,10), with the last end clamped to the size. Under
                // the List contract these views become undefined if itemList is structurally
                // changed afterwards, so the source must stay unchanged while the groups are in
                // use.
                subItemList.add(itemList.subList(i*subListLength, (i+1)*subListLength > beanSize ? beanSize : (i+1)*subListLength));
            }
        }
        return subItemList;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Root of the response payload: the three home sections in dataList plus share info and
     * related users. buildHomeItems reads only dataList.
     */
    public static class DataBean {

        private DataListBean dataList;
        private PicShareInfo shareInfo;
        private List<RelationUsers> relationUsers;

        public List<RelationUsers> getRelationUsers() {
            return relationUsers;
        }

        public void setRelationUsers(List<RelationUsers> relationUsers) {
            this.relationUsers = relationUsers;
        }

        public DataListBean getDataList() {
            return dataList;
        }

        public void setDataList(DataListBean dataList) {
            this.dataList = dataList;
        }

        public PicShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(PicShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }


        /**
         * Share metadata: link, image, description and title, all plain strings kept as received.
         */
        public static class PicShareInfo {

            private String link;    // 分享的链接
            private String imgUrl;  // 分享的图片
            private String desc;    // 分享的描述
            private String title;   // 分享标题

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One related user: id, nickname and head image, exposed through getters and setters with
         * no logic.
         */
        public static class RelationUsers {

            private String relation_user_id;

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRelation_user_id() {
                return relation_user_id;
            }

            public void setRelation_user_id(String relation_user_id) {
                this.relation_user_id = relation_user_id;
            }

            private String nickname;

            private String head_image;

        }

        /**
         * Holds the three home sections; each list may be null, and buildHomeItems treats null the
         * same as empty.
         */
        public static class DataListBean {

            private List<PlayRecordBean> playRecord;
            private List<PririfenBookBean> pririfenBook;
            private List<UserAddBookBean> userAddBook;

            public List<PlayRecordBean> getPlayRecord() {
                return playRecord;
            }

            public void setPlayRecord(List<PlayRecordBean> playRecord) {
                this.playRecord = playRecord;
            }

            public List<PririfenBookBean> getPririfenBook() {
                return pririfenBook;
            }

            public void setPririfenBook(List<PririfenBookBean> pririfenBook) {
                this.pririfenBook = pririfenBook;
            }

            public List<UserAddBookBean> getUserAddBook() {
                return userAddBook;
            }

            public void setUserAddBook(List<UserAddBookBean> userAddBook) {
                this.userAddBook = userAddBook;
            }

            /**
             * One recent-play entry, taken from the response or built by convertToPlayRecords;
             * every value is a string, including type, isNew and the ids.
             */
            public static class PlayRecordBean {

                private String book_id;
                private String book_image;
                private String book_name;
                private String type;
                private String isNew;
                private String source_type;
                private String music_id;
                private String playCmd;
                private String album_id;
                private String parent_id;
                        /**
                         * Element type is left unspecified; convertToPlayRecords leaves it null.
                         */
                        private List<?> child_book_list;

                public String getBook_id() {
                    return book_id;
                }

                public void setBook_id(String book_id) {
                    this.book_id = book_id;
                }

                public String getBook_image() {
                    return book_image;
                }

                public void setBook_image(String book_image) {
                    this.book_image = book_image;
                }

                public String getBook_name() {
                    return book_name;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIsNew() {
                    return isNew;
                }

                public void setIsNew(String isNew) {
                    this.isNew = isNew;
                }

                public String getSource_type() {
                    return source_type;
                }

                public void setSource_type(String source_type) {
                    this.source_type = source_type;
                }

                public String getMusic_id() {
                    return music_id;
                }

                public void setMusic_id(String music_id) {
                    this.music_id = music_id;
                }

                public String getPlayCmd() {
                    return playCmd;
                }

                public void setPlayCmd(String playCmd) {
                    this.playCmd = playCmd;
                }

                public String getAlbum_id() {
                    return album_id;
                }

                public void setAlbum_id(String album_id) {
                    this.album_id = album_id;
                }

                public List<?> getChild_book_list() {
                    return child_book_list;
                }

                public void setChild_book_list(List<?> child_book_list) {
                    this.child_book_list = child_book_list;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }
            }

            /**
             * One recommended book; splitIntoGroups places these in rows of three. Unlike
             * PlayRecordBean it carries typed child books and two boolean flags that default to
             * false.
             */
            public static class PririfenBookBean {

                private String book_id;
                private String book_image;
                private String book_name;
                private String type;
                private String isNew;
                private String source_type;
                private String music_id;
                private String playCmd;
                private String album_id;
                private boolean isClickedOpenWithIcon;
                private boolean isHideFirst;

                private List<ChildBookListBean> child_book_list;

                public String getBook_id() {
                    return book_id;
                }

                public void setBook_id(String book_id) {
                    this.book_id = book_id;
                }

                public String getBook_image() {
                    return book_image;
                }

                public void setBook_image(String book_image) {
                    this.book_image = book_image;
                }

                public String getBook_name() {
                    return book_name;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIsNew() {
                    return isNew;
                }

                public void setIsNew(String isNew) {
                    this.isNew = isNew;
                }

                public String getSource_type() {
                    return source_type;
                }

                public void setSource_type(String source_type) {
                    this.source_type = source_type;
                }

                public String getMusic_id() {
                    return music_id;
                }

                public void setMusic_id(String music_id) {
                    this.music_id = music_id;
                }

                public String getPlayCmd() {
                    return playCmd;
                }

                public void setPlayCmd(String playCmd) {
                    this.playCmd = playCmd;
                }

                public String getAlbum_id() {
                    return album_id;
                }

                public void setAlbum_id(String album_id) {
                    this.album_id = album_id;
                }

                public boolean isClickedOpenWithIcon() {
                    return isClickedOpenWithIcon;
                }

                public void setClickedOpenWithIcon(boolean clickedOpenWithIcon) {
                    isClickedOpenWithIcon = clickedOpenWithIcon;
                }

                public void setHideFirst(boolean hideFirst) {
                    isHideFirst = hideFirst;
                }

                public List<ChildBookListBean> getChild_book_list() {
                    return child_book_list;
                }

                public void setChild_book_list(List<ChildBookListBean> child_book_list) {
                    this.child_book_list = child_book_list;
                }

                /**
                 * Child book of a recommended book; it is the input of convertToPlayRecords, which
                 * copies every field except its own child_book_list.
                 */
                public static class ChildBookListBean {

                    private String book_id;
                    private String book_image;
                    private String book_name;
                    private String type;
                    private String isNew;
                    private String source_type;
                    private String music_id;
                    private String playCmd;
                    private String parent_id;
                    private String album_id;
                    private List<?> child_book_list;

                    public String getBook_id() {
                        return book_id;
                    }

                    public void setBook_id(String book_id) {
                        this.book_id = book_id;
                    }

                    public String getBook_image() {
                        return book_image;
                    }

                    public void setBook_image(String book_image) {
                        this.book_image = book_image;
                    }

                    public String getBook_name() {
                        return book_name;
                    }

                    public void setBook_name(String book_name) {
                        this.book_name = book_name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getIsNew() {
                        return isNew;
                    }

                    public void setIsNew(String isNew) {
                        this.isNew = isNew;
                    }

                    public String getSource_type() {
                        return source_type;
                    }

                    public void setSource_type(String source_type) {
                        this.source_type = source_type;
                    }

                    public String getMusic_id() {
                        return music_id;
                    }

                    public void setMusic_id(String music_id) {
                        this.music_id = music_id;
                    }

                    public String getPlayCmd() {
                        return playCmd;
                    }

                    public void setPlayCmd(String playCmd) {
                        this.playCmd = playCmd;
                    }

                    public String getParent_id() {
                        return parent_id;
                    }

                    public void setParent_id(String parent_id) {
                        this.parent_id = parent_id;
                    }

                    public String getAlbum_id() {
                        return album_id;
                    }

                    public void setAlbum_id(String album_id) {
                        this.album_id = album_id;
                    }

                    public List<?> getChild_book_list() {
                        return child_book_list;
                    }

                    public void setChild_book_list(List<?> child_book_list) {
                        this.child_book_list = child_book_list;
                    }
                }
            }

            /**
             * One user-added book; UserAddedBooks wraps the whole list of them, and isUnderEdit
             * defaults to false.
             */
            public static class UserAddBookBean {

                private String book_id;
                private String book_image;
                private String book_name;
                private String type;
                private String isNew;
                private String source_type;
                private String music_id;
                private String playCmd;
                private String album_id;
                private List<ChildBookListBeanX> child_book_list;
                private boolean isUnderEdit;

                public boolean isUnderEdit() {
                    return isUnderEdit;
                }

                public void setUnderEdit(boolean underEdit) {
                    isUnderEdit = underEdit;
                }

                public String getBook_id() {
                    return book_id;
                }

                public void setBook_id(String book_id) {
                    this.book_id = book_id;
                }

                public String getBook_image() {
                    return book_image;
                }

                public void setBook_image(String book_image) {
                    this.book_image = book_image;
                }

                public String getBook_name() {
                    return book_name;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIsNew() {
                    return isNew;
                }

                public void setIsNew(String isNew) {
                    this.isNew = isNew;
                }

                public String getSource_type() {
                    return source_type;
                }

                public void setSource_type(String source_type) {
                    this.source_type = source_type;
                }

                public String getMusic_id() {
                    return music_id;
                }

                public void setMusic_id(String music_id) {
                    this.music_id = music_id;
                }

                public String getPlayCmd() {
                    return playCmd;
                }

                public void setPlayCmd(String playCmd) {
                    this.playCmd = playCmd;
                }

                public String getAlbum_id() {
                    return album_id;
                }

                public void setAlbum_id(String album_id) {
                    this.album_id = album_id;
                }

                public List<ChildBookListBeanX> getChild_book_list() {
                    return child_book_list;
                }

                public void setChild_book_list(List<ChildBookListBeanX> child_book_list) {
                    this.child_book_list = child_book_list;
                }

                /**
                 * Child book of a user-added book, with the same fields as ChildBookListBean
                 * except parent_id.
                 */
                public static class ChildBookListBeanX {

                    private String book_id;
                    private String book_image;
                    private String book_name;
                    private String type;
                    private String isNew;
                    private String source_type;
                    private String music_id;
                    private String playCmd;
                    private String album_id;
                    private List<?> child_book_list;

                    public String getBook_id() {
                        return book_id;
                    }

                    public void setBook_id(String book_id) {
                        this.book_id = book_id;
                    }

                    public String getBook_image() {
                        return book_image;
                    }

                    public void setBook_image(String book_image) {
                        this.book_image = book_image;
                    }

                    public String getBook_name() {
                        return book_name;
                    }

                    public void setBook_name(String book_name) {
                        this.book_name = book_name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getIsNew() {
                        return isNew;
                    }

                    public void setIsNew(String isNew) {
                        this.isNew = isNew;
                    }

                    public String getSource_type() {
                        return source_type;
                    }

                    public void setSource_type(String source_type) {
                        this.source_type = source_type;
                    }

                    public String getMusic_id() {
                        return music_id;
                    }

                    public void setMusic_id(String music_id) {
                        this.music_id = music_id;
                    }

                    public String getPlayCmd() {
                        return playCmd;
                    }

                    public void setPlayCmd(String playCmd) {
                        this.playCmd = playCmd;
                    }

                    public String getAlbum_id() {
                        return album_id;
                    }

                    public void setAlbum_id(String album_id) {
                        this.album_id = album_id;
                    }

                    public List<?> getChild_book_list() {
                        return child_book_list;
                    }

                    public void setChild_book_list(List<?> child_book_list) {
                        this.child_book_list = child_book_list;
                    }
                }
            }
        }
    }

    /**
     * ************************************************************************************
     * 自定义的一些业务相关的内部 Bean
     * ************************************************************************************
     */

    // 基础的绘本列表Bean
    public static class BaseBookBean implements MultiItemEntity {

        /**
         * Span used only by subclasses that don't override getSpanSize, here DividerInnerRcv; the
         * others return fixed or size-based spans and ignore what setSpanSize stores.
         */
        private int spanSize = 1;
        @Override
        public int getItemType() {
            // Type 0 matches none of the declared constants; every display bean below overrides
            // it.
            return 0;
        }

        public int getSpanSize() {
            return spanSize;
        }
        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }
    }

    // 只有文字的标题
    public static class TitleOnlyImgAndText extends BaseBookBean {

        /**
         * Variant chosen by buildHomeItems: 0 for the recent-play title, 1 for the recommend
         * title. getItemType ignores it and always returns SINGLE_TEXT_TITLE.
         */
        private int type;
        public TitleOnlyImgAndText(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return SINGLE_TEXT_TITLE;
        }
        @Override
        public int getSpanSize() {
            // Fixed at 1 whatever setSpanSize stored.
            return 1;
        }

        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }

    // 带按钮的标题
    public static class TitleWithButton extends BaseBookBean {

        /**
         * delType is 0 when user-added books exist and 1 when none do; every construction in this
         * class passes canAdd true.
         */
        private int delType;
        private boolean canAdd;

        public TitleWithButton(int delType, boolean canAdd) {
            this.delType = delType;
            this.canAdd = canAdd;
        }

        public boolean isCanAdd() {
            return canAdd;
        }
        public int getDelType() {
            return delType;
        }

        @Override
        public int getItemType() {
            return TEXT_TITLE_WITH_BUTTON;
        }
        @Override
        public int getSpanSize() {
            return 1;
        }
        public void setDelType(int delType) {
            this.delType = delType;
        }
        public void setCanAdd(boolean canAdd) {
            this.canAdd = canAdd;
        }
    }

    // 无数据的显示一张图片
    public static class NoDataShowOneImg extends BaseBookBean {

        /**
         * 0 marks the empty recommend section and 1 the empty user-added section.
         */
        private int type;
        public NoDataShowOneImg(int type) {
            this.type = type;
        }
        @Override
        public int getItemType() {
            return TEXT_IMG_NO_DATA;
        }
        @Override
        public int getSpanSize() {
            return 1;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }

    // 最近收听
    public static class RecentListenRcvBean extends BaseBookBean {

        private int type;
        private List<DataBean.DataListBean.PlayRecordBean> playRecord;

        /**
         * Leaves playRecord null, so getSpanSize returns 0 until setPlayRecord is called, as
         * createRecentListenBean does.
         */
        public RecentListenRcvBean() {

        }
        /**
         * Used by buildHomeItems with type 0, whereas createRecentListenBean uses the no-arg
         * constructor plus setters with type 1.
         */
        public RecentListenRcvBean(int type, List<DataBean.DataListBean.PlayRecordBean> playRecord) {
            this.type = type;
            this.playRecord = playRecord;
        }
        @Override
        public int getItemType() {
            return CONTENT_RECENT_LISTEN;
        }
        @Override
        public int getSpanSize() {
            // Span follows the number of records: 5 records give 5, and null gives 0.
            return playRecord != null ? playRecord.size() : 0;
        }
        public List<DataBean.DataListBean.PlayRecordBean> getPlayRecord() {
            return playRecord;
        }
        public void setPlayRecord(List<DataBean.DataListBean.PlayRecordBean> playRecord) {
            this.playRecord = playRecord;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    // 推荐
    public static class DVDAssociateBooks extends BaseBookBean {

        /**
         * One row of up to three books, a subList view produced by splitIntoGroups.
         */
        private List<DataBean.DataListBean.PririfenBookBean> pririfenBook;

        public DVDAssociateBooks(List<DataBean.DataListBean.PririfenBookBean> pririfenBook) {
            this.pririfenBook = pririfenBook;
        }
        public List<DataBean.DataListBean.PririfenBookBean> getPririfenBook() {
            return pririfenBook;
        }
        @Override
        public int getItemType() {
            return CONTENT_DVD_ASSOCIATE;
        }
        @Override
        public int getSpanSize() {
            // Constant 3 equals the row length passed to splitIntoGroups, even when the last row
            // holds fewer books.
            return 3;
        }
        public void setPririfenBook(List<DataBean.DataListBean.PririfenBookBean> pririfenBook) {
            this.pririfenBook = pririfenBook;
        }
    }

    // 自定义添加
    public static class UserAddedBooks extends BaseBookBean {

        private List<DataBean.DataListBean.UserAddBookBean> userAddBook;
        private boolean isUnderEdit;

        public UserAddedBooks(List<DataBean.DataListBean.UserAddBookBean> userBuiltBooks) {
            this.userAddBook = userBuiltBooks;
        }
        public List<DataBean.DataListBean.UserAddBookBean> getUserAddBook() {
            return userAddBook;
        }
        @Override
        public int getItemType() {
            return CONTENT_SELF_ADD;
        }

        @Override
        public int getSpanSize() {
            // Span equals the number of user books; userAddBook must be non-null, which
            // buildHomeItems ensures by passing a non-empty list.
            return userAddBook.size();
        }
        public void setUnderEdit(boolean underEdit) {
            isUnderEdit = underEdit;
        }
        public void setUserAddBook(List<DataBean.DataListBean.UserAddBookBean> userAddBook) {
            this.userAddBook = userAddBook;
        }
    }

    // 底部按钮方式
    public static class ButtonInnerRcv extends BaseBookBean {

        /**
         * Rows held back from the recommend section; the one-argument constructor stores the
         * caller's list itself, while the no-arg one leaves it null.
         */
        private CopyOnWriteArrayList<BaseBookBean> templeList;

        public ButtonInnerRcv() { }
        public ButtonInnerRcv(CopyOnWriteArrayList<BaseBookBean> list) {
            templeList = list;
        }
        @Override
        public int getItemType() {
            return BUTTON_SHOW_MORE;
        }
        @Override
        public int getSpanSize() {
            return 1;
        }

        public CopyOnWriteArrayList<BaseBookBean> getTempleList() {
            return templeList;
        }
    }

    // Item中间的分隔条
    public static class DividerInnerRcv extends BaseBookBean {


        public DividerInnerRcv() { }

        @Override
        public int getItemType() {
            // The divider keeps the inherited span, which is 1 unless setSpanSize changes it.
            return DIVIDER_INNER;
        }

    }

}
