/*
 * Data holder for one feed photo: image address, sender, like and comment counts, and likers.
 */
package us.renbenix.matrix.model.databean;

import java.util.List;

public class PhotoItemBean {
    public String url;
    public UserItemBean sender;
    public int likeCount;
    public int commentCount;
    public List<UserItemBean> likes;
}
