// Small working replacement for Matisse: the Glide thumbnail loader, nothing to do beside the system picker.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
