/*
 * Empty subclass that fixes PayloadWrapper's type argument to OperationPageData.
 */
package app.ui

class ObjectCollectionRequest :
    PayloadWrapper<OperationPageData>() {

}
