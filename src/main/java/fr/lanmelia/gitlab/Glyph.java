/*
 * Lists 37 constants with no fields or behaviour. Their ordinals follow declaration order, so
 * inserting one mid-list shifts every later ordinal.
 */
package fr.lanmelia.gitlab;

public enum Glyph {
    HOME,
    FOLDER,
    BELL,
    SETTINGS,
    ISSUE,
    MERGE,
    BACK,
    NEXT,
    CLOSE,
    SEARCH,
    STAR,
    COMMENT,
    CHECK,
    BRANCH,
    FILE,
    SEND,
    MORE,
    PIPELINE,
    LOCK,
    DASHBOARD,
    REPOS,
    ISSUES,
    MRS,
    COMMITS,
    USERS,
    GEAR,
    PLUS,
    COPY,
    FILTER,
    CLOCK,
    FORK,
    LINK,
    SORT,
    SHARE,
    REFRESH,
    TERMINAL,
    CHEVRON_DOWN
}
