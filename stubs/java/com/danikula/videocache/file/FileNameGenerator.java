// Stand-in for the AndroidVideoCache library's FileNameGenerator (not served by the registry).
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
