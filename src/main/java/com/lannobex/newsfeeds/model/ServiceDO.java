package com.lannobex.newsfeeds.model;

/**
 * One configured service; its type picks the screen a category of that type opens, and its id
 * names it to the server.
 */
public class ServiceDO {

    private String serviceName;
    private int categoryId;
    private int isAllowed;
    private int serviceType;
    private int id;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setIsAllowed(int isAllowed) {
        this.isAllowed = isAllowed;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
