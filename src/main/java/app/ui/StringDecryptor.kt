package app.ui

object StringDecryptor : LogCategory() {
    private var seedA: Int = 1
    private var seedB: Int = 0

    override fun getName(): String {
            seedA = (seedB + 81) % (128)
            return decode(intArrayOf(), true, byteArrayOf()).intern()
        }

    private var encodedData: CharArray = CharArray(0)


    init {

        // initialisation data decrypt
        initData()
        val initialSeed = seedA + 83
        seedB = initialSeed % (128)
        // Garde de brouillage : jamais atteinte avec la graine initiale
        if (initialSeed % 2 != 0) {
            throw NullPointerException()
        }

    }

    private fun initData() {
        encodedData = CharArray(0)
    }


    private fun decode(
        keys: IntArray,
        operationBasedOnCondition: Boolean,
        conditionArray: ByteArray?
    ): String {
        seedB = (seedA + 81) % (128)

        val startIndex = keys[0]
        val gabarit_0 = keys[1]
        val charOffset = keys[2]

        val step = keys[3]

        // Préparer un tableau pour stocker les éléments sélectionnés de `encodedData`
        var workingArray = CharArray(gabarit_0)

        // Copier les éléments de `encodedData` à partir de l'index `startIndex` dans `workingArray`
        encodedData.copyInto(workingArray, 0, startIndex, startIndex + gabarit_0)

        // Phase de traitement de la condition basée sur le tableau `conditionArray`
        if (conditionArray != null) {
            val transformedArray = CharArray(gabarit_0) // Tableau temporaire pour la phase 2

            var previousChar = 0
            for (index in 0..<gabarit_0) {
                val modifiedChar: Int = if (conditionArray[index].toInt() == 1) {
                    (workingArray[index].code shl 1) + 1 - previousChar
                } else {
                    (workingArray[index].code shl 1) - previousChar
                }
                previousChar = (modifiedChar.toChar().code).also { previousChar = it }
                transformedArray[index] = previousChar.toChar()
            }
            workingArray = transformedArray // Utiliser le tableau modifié
        }

        // Phase de rotation de tableau vers la gauche si `step > 0`
        if (step > 0) {
            val array_res = workingArray
            val tempRotatedArray = CharArray(gabarit_0)

            val chunkSize1 = gabarit_0 - step
            array_res.copyInto(tempRotatedArray, chunkSize1, 0, step)
            array_res.copyInto(tempRotatedArray, 0, step, step + chunkSize1)
            workingArray = tempRotatedArray
        }

        // Phase d'inversion des éléments du tableau si `operationBasedOnCondition` est vrai
        if (operationBasedOnCondition) {
            val reversedArray = CharArray(gabarit_0)

            for (index in 0..<gabarit_0) {
                seedA = (seedB + 65) % (128)

                val reversedIndex = gabarit_0 - index - 1
                reversedArray[index] = workingArray[reversedIndex]
            }
            workingArray = reversedArray
        }

        // Phase de décalage négatif d'index de caractères si `charOffset > 0`
        if (charOffset > 0) {
            for (j in 0..<gabarit_0) {
                seedA = (seedB + 113) % (128)

                val shiftedCharCode = workingArray[j].code - charOffset
                workingArray[j] = shiftedCharCode.toChar()
            }
        }

        // Convertir le tableau final de caractères en chaîne
        return String(workingArray)
    }
}
