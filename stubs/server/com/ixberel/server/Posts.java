package com.ixberel.server;

import java.util.ArrayList;
import java.util.List;

/** Posts: publish, delete, feeds, likes, comments, hashtags. */
final class Posts {
    private Posts() {
    }

    static List<Store.Post> newestFirst(Store s) {
        List<Store.Post> list = new ArrayList<>(s.posts.values());
        list.sort((x, y) -> y.timestamp - x.timestamp);
        return list;
    }
}
