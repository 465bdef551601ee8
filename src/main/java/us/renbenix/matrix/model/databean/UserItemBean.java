/*
 * Data holder for a feed user, used as a photo's sender and in its likes.
 */
package us.renbenix.matrix.model.databean;

public class UserItemBean {
    public String avatar;
    public String nickname;
}
