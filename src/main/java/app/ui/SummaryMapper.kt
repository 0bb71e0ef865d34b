/*
 * Turns a Statement into a LoanSummary by mapping each block to a FundingRequest of SummaryRow
 * entries. Classic blocks give one key-value row per element. Simple array blocks give a
 * SUBTITLE_HEADER row followed by their rows. Multi array blocks give an optional SUBTITLE row
 * before each row group's values. Other block kinds are dropped. The mappers keep no state.
 */
package app.ui

class SummaryMapper {

    companion object Mappers {

        /**
         * Sections keep the order of statement.blocs; an empty bloc list gives a summary with no
         * sections.
         */
        fun toSummary(statement: Statement): LoanSummary {
            val sections = mutableListOf<FundingRequest>()

            for (bloc in statement.blocs) {
                val section: FundingRequest? = when (bloc) {
                    is Statement.ClassicBlock -> mapSectionBlock(bloc)
                    is Statement.SimpleArrayBlock -> {
                        val entries = mutableListOf<SummaryRow>()
                        // headers must hold at least two entries or this throws; a null header
                        // stays null. String.format with no arguments still parses the header as a
                        // pattern, e.g. "%%" becomes "%"; a header that is not a valid pattern is
                        // kept as is.
                        val header1 = bloc.headers[0]?.let { runCatching { String.format(it) }.getOrDefault(it) }
                        val header2 = bloc.headers[1]?.let { runCatching { String.format(it) }.getOrDefault(it) }

                        entries.add(
                            SummaryRow(
                                key = header1,
                                value = header2,
                                type = RowType.SUBTITLE_HEADER // 2 headers des colonnes de l'array
                            )
                        )
                        // The header row is added even when mapRows drops every data row.
                        entries.addAll(mapRows(bloc.rows))
                        FundingRequest(
                            bloc.titre,
                            entries,
                            bloc.dblEnCours
                        )
                    }

                    is Statement.MultiArrayBlock -> mapMultiRowBlock(bloc)

                    else -> null
                }

                // A null section, from an unmatched block kind, is skipped.
                section?.let { sections.add(it) }
            }

            // For example, ref "1" and libelle "X" give "1 : X"; the retraction is passed through
            // unchanged.
            val footNotes = statement.renvois.map { "${it.ref} : ${it.libelle}" }

            return LoanSummary(footNotes, sections, statement.retraction)
        }

        /**
         * Each element becomes one KEY_VALUE row with its raw valeur; unlike mapRows, no format
         * call or size check applies.
         */
        private fun mapSectionBlock(block: Statement.ClassicBlock): FundingRequest {
            return FundingRequest(
                block.titre,
                block.listElements.map { element ->
                    SummaryRow(
                        key = element.libelle,
                        value = element.valeur,
                        typedValue = element.typedValue,
                        type = RowType.KEY_VALUE
                    )
                },
                block.dblEnCours
            )
        }

        private fun mapMultiRowBlock(block: Statement.MultiArrayBlock): FundingRequest {
            val entries = mutableListOf<SummaryRow>()

            for (row in block.multipleRows) {
                // String header processing
                val subtitle = when {
                    // No subtitle
                    row.header == null && row.subtitle == null -> null
                    // One subtitle
                    row.subtitle == null -> row.header
                    // When both are set, e.g. header "A" and subtitle "B", the key becomes "A\nB",
                    // a line break that SUBTITLE rows support.
                    row.header == null -> row.subtitle
                    // two subtitles
                    else -> "${row.header}\n${row.subtitle}"
                }
                // When both parts are null, no subtitle row is added, but the group's values still
                // are.
                subtitle?.let {
                    entries.add(
                        SummaryRow(
                            key = subtitle,
                            value = null,
                            type = RowType.SUBTITLE
                        )
                    )
                }

                entries.addAll(
                    mapRows(row.values)
                )
            }

            return FundingRequest(
                block.titre,
                entries,
                block.dblEnCours
            )
        }

        /**
         * A row with fewer than two fields is dropped. Fields past the second are ignored. A null
         * field gives a null key or value instead of throwing.
         */
        private fun mapRows(rows: ArrayList<ArrayList<DetailField>>): List<SummaryRow> {
            return rows
                .filter { row -> row.size >= 2 }
                .map { row ->
                    SummaryRow(
                        key = row[0]?.valeur,
                        value = row[1]?.format(),
                        typedValue = row[1]?.typedValue,
                        type = RowType.KEY_VALUE
                    )
                }
        }

    }
}
