package app.ui

import com.cic_prod.bad.R

/** The login form's user id field: the label is the screen's instruction, the text is typed as a login. */
class UserIdInputItem(label: String) : HintTextItem(
    layoutId = R.layout.re_element_login_form_textinput,
    label = label,
    inputType = FormInputItem.InputType.LOGIN
)
