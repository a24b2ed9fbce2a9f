package competition2

import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alibaba.fastjson.TypeReference

// Carries the bean type for JSON parsing
class CompetitionInfoToken : TypeReference<CompentitionInfoBean>()
