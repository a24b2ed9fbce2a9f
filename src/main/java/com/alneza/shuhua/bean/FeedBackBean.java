/*
 * Holds one feedback entry: id, user id, title, content, images and an image count, creation time,
 * and the reply's content, state and time. All fields are public and also have plain getters and
 * setters, so either route reads and writes the same value.
 */
package com.alneza.shuhua.bean;

public class FeedBackBean
{
    public String content;
    public String createTime;
    public Long id;
    /**
     * imageSize and images are set separately, and nothing here keeps the count in step with the
     * images string.
     */
    public Integer imageSize;
    public String images;
    /**
     * Starts with a fixed pending-reply message, so a new entry shows that text until a reply is
     * stored; setting null removes it.
     */
    public String replyContent = "问题已提交，请等待客服回复。";
    /**
     * State is a bare Integer that is null until set.
     */
    public Integer replyState;
    public String replyTime;
    public String title;
    public Long userId;

    public String getContent()
    {
        return content;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public Long getId()
    {
        return id;
    }

    public Integer getImageSize()
    {
        return imageSize;
    }

    public String getImages()
    {
        return images;
    }

    public String getReplyContent()
    {
        return replyContent;
    }

    public Integer getReplyState()
    {
        return replyState;
    }

    public String getReplyTime()
    {
        return replyTime;
    }

    public String getTitle()
    {
        return title;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setImageSize(Integer imageSize)
    {
        this.imageSize = imageSize;
    }

    public void setImages(String images)
    {
        this.images = images;
    }

    public void setReplyContent(String replyContent)
    {
        this.replyContent = replyContent;
    }

    public void setReplyState(Integer replyState)
    {
        this.replyState = replyState;
    }

    public void setReplyTime(String replyTime)
    {
        this.replyTime = replyTime;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }
}
