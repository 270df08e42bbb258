/*
 * Names ad slots; AdHelper passes the constant's name to the banner.
 */
package app.core.manager;

public enum AdPlacement {
    FeedArticleList
}
