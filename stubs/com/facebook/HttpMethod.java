/* Stand-in for the Facebook SDK's HttpMethod (the SDK is not in the build): a Graph request's method. */
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
