package app.ui

import com.cic_prod.bad.R

// this is a molecule
class CharacteristicHeader(title: String? = null, value: String? = null) : TitledElement(
    layout = R.layout.re_molecule_characteristic_header,
    title = title,
    value = value
)
