// Stand-in for the Weibo SDK's WebpageObject: a link to share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
}
