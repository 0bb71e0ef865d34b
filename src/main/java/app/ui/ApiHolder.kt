/*
 * Holds a DateField.DateLoader, defaulting to a new AppLinksRepository.
 */
package app.ui

class ApiHolder(
    val api: DateField.DateLoader = AppLinksRepository()
)
