package com.alneza.shuhua.network

/** The backend's answer to an upload: where the stored file is served. */
class ResourceUrl(var url: String = "")
