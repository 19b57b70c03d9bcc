/*
 * An immutable pair of a name and a content string. The constructor's second parameter is named
 * url but is stored as content, and toString prints it under the url label, for example
 * Problem{name='Q1', url='text'}.
 */
package com.brivibex.monitor.entity;

public class Problem {
    public final String name;
    public final String content;

    public Problem(String name,
                   String url) {
        this.name = name;
        this.content = url;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Problem{");
        sb.append("name='").append(name).append('\'');
        sb.append(", url='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
