package competition2

import com.alneza.shuhua.bean.CompentitionInfoBean
import t.GenericType

// Carries the bean type for JSON parsing
class CompetitionInfoToken : GenericType<CompentitionInfoBean>()
