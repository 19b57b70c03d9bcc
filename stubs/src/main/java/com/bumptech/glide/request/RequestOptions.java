// Stand-in for Glide's RequestOptions: a free-standing set of options handed to
// RequestBuilder.apply(...).
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
