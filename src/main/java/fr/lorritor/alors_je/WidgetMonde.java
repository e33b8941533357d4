/*
 * Widget provider that adds nothing to the inherited WidgetQuetes behaviour.
 */
package fr.lorritor.alors_je;

public final class WidgetMonde extends WidgetQuetes {
}
