/*
 * Abstract DialogCallback with a no-op onDialogEvent; subclasses must implement setStep.
 */
package app.ui;

public abstract class StepListener implements DialogCallback
{
    public abstract void setStep(int step);

    @Override
    public void onDialogEvent(BaseDialog dialog)
    {}
}
