/*
 * Empty common base that lets model objects be handled as NetworkResponse values.
 */
package com.lannobex.newsfeeds.model;

import com.lib.api.net.NetworkResponse;

public class BaseDO extends NetworkResponse {
}
