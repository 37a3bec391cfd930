/*
 * An empty marker class that carries only the BindingBuildInfo annotation.
 */
package cn.dorvonor.sme.assistant;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
