// Stand-in for Facebook's error type (its servers and app id can't be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
