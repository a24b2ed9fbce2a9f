/*
 * Sentences nest in FlashResult, and each level defaults to empty, so a missing part reads as no
 * text.
 */
package com.alneza.shuhua.bean

/**
 * A speech recognition result: the sentences recognised in flash_result.
 */
class NlsResultBean {
    var flash_result: FlashResult = FlashResult()

    class FlashResult {
        var sentences: List<Sentence> = emptyList()
    }

    class Sentence {
        var text: String = ""
    }
}
