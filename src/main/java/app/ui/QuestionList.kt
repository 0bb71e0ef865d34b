package app.ui

/**
 * @param questions liste des questions
 */
data class QuestionList(@JvmField var questions: ArrayList<NamedLink>? = null) : BaseModel()
