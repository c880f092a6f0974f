// Stand-in for Matisse's ImageEngine (zhihu/Matisse): the app's image loader; the system picker here loads nothing itself.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
