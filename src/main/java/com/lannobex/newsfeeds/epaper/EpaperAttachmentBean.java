/*
 * Serializable holder for one e-paper attachment, storing an attachment id, the URL of its file
 * and the id of the page it belongs to, read and written through plain getters and setters.
 */
package com.lannobex.newsfeeds.epaper;

import java.io.Serializable;

public class EpaperAttachmentBean implements Serializable {
    private int attachmentId;
    private String attachmentURL;
    private int pageId;

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentURL() {
        return attachmentURL;
    }

    public void setAttachmentURL(String attachmentURL) {
        this.attachmentURL = attachmentURL;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
